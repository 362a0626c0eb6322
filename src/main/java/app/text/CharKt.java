package app.text;

import Cg.Ra_2;

public final class CharKt extends CharBase {
   private CharKt() {
   }

   @Ra_2(
      markerClass = {Cg.r_2.class}
   )
   @Cg.ha_2(
      version = "1.5"
   )
   public static final int charToInt(char $this$charToInt) {
      return CharBase.charToInt($this$charToInt);
   }

   @Cg.ba_2
   public static final int checkedValue(int value) {
      NumberBase.checkedValue(value);
      return value;
   }
}
