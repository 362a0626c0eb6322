/*
 * Static wrappers that hand a char or int to CharBase and NumberBase; the private constructor
 * stops instantiation.
 */
package app.text;

import kotlin.SinceKotlin;
import kotlin.WasExperimental;
import kotlin.internal.InlineOnly;

public final class CharKt extends CharBase {
   private CharKt() {
   }

   @WasExperimental(
      markerClass = {kotlin.ExperimentalStdlibApi.class}
   )
   @SinceKotlin(
      version = "1.5"
   )
   public static final int charToInt(char $this$charToInt) {
      // This call is qualified because an unqualified charToInt(char) here would bind to this same
      // method and recurse.
      return CharBase.charToInt($this$charToInt);
   }

   @InlineOnly
   public static final int checkedValue(int value) {
      NumberBase.checkedValue(value);
      return value;
   }
}
