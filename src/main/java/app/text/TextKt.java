/*
 * Exposes string helpers as static methods. Each one forwards its arguments in the same order to
 * StringBase, StringComparisons, StringIndexing or StringAppending and returns that result. No
 * method adds checks, defaults or conversions of its own, so the behaviour on null, empty or
 * out-of-range input is whatever the target method does. The private constructor means callers
 * reach the class only through these statics.
 */
package app.text;

import java.io.IOException;
import java.util.List;

public final class TextKt extends StringBase {
   private TextKt() {
   }

   @Ih.d_2
   public static final String prefixOf(@Ih.d_2 String text, int size) {
      // This call is qualified with StringBase because an unqualified prefixOf(text, size) would
      // bind to this same method and recurse without end. suffixOf, middleOf and firstChar rely on
      // the same qualifier.
      return StringBase.prefixOf(text, size);
   }

   @Ih.d_2
   public static final String suffixOf(@Ih.d_2 String text, int size) {
      return StringBase.suffixOf(text, size);
   }

   @Ih.d_2
   public static final String middleOf(@Ih.d_2 String text, int size) {
      return StringBase.middleOf(text, size);
   }

   public static final boolean isBlankText(@Ih.d_2 CharSequence text) {
      return StringComparisons.isBlankText(text);
   }

   public static final int textLength(@Ih.d_2 CharSequence text) {
      return StringIndexing.textLength(text);
   }

   /**
    * The mask and marker arguments of each $default method are forwarded exactly as received.
    * Nothing here reads them, so what they select is decided in the helper.
    */
   public static int indexOfChar$default(CharSequence text, char ch, int startIndex, boolean ignoreCase, int mask, Object marker) {
      return StringIndexing.indexOfChar(text, ch, startIndex, ignoreCase, mask, marker);
   }

   public static int indexOfString$default(CharSequence text, String target, int startIndex, boolean ignoreCase, int mask, Object marker) {
      return StringIndexing.indexOfString(text, target, startIndex, ignoreCase, mask, marker);
   }

   /**
    * Character replacement is split across helpers: replaceChar goes to StringComparisons, while
    * replaceCharWithString and replaceAllChar go to StringIndexing. A change to one form has to be
    * made in the class it actually calls.
    */
   public static String replaceChar$default(String text, char oldChar, char newChar, boolean ignoreCase, int mask, Object marker) {
      return StringComparisons.replaceChar(text, oldChar, newChar, ignoreCase, mask, marker);
   }

   public static String replaceCharWithString$default(String text, char ch, String other, int mask, Object marker) {
      return StringIndexing.replaceCharWithString(text, ch, other, mask, marker);
   }

   /**
    * Likewise, replaceString uses StringComparisons, while replaceAllString and replaceText use
    * StringIndexing.
    */
   public static String replaceString$default(String text, String oldValue, String newValue, boolean ignoreCase, int mask, Object marker) {
      return StringComparisons.replaceString(text, oldValue, newValue, ignoreCase, mask, marker);
   }

   public static List splitByChars$default(CharSequence text, char[] delimiters, boolean ignoreCase, int limit, int mask, Object marker) {
      return StringIndexing.splitByChars(text, delimiters, ignoreCase, limit, mask, marker);
   }

   public static List splitByStrings$default(CharSequence text, String[] delimiters, boolean ignoreCase, int limit, int mask, Object marker) {
      return StringIndexing.splitByStrings(text, delimiters, ignoreCase, limit, mask, marker);
   }

   /**
    * Any IOException from StringAppending.appendTo reaches the caller untouched. Appendable's
    * append methods are declared to throw it, so this signature declares it too.
    */
   public static final <T> void appendTo(@Ih.d_2 Appendable $this$appendTo, T value, @Ih.e_2 Yg.l_2<? super T, ? extends CharSequence> transform) throws IOException {
      StringAppending.appendTo($this$appendTo, value, transform);
   }

   public static boolean containsChar$default(CharSequence text, char ch, boolean ignoreCase, int mask, Object marker) {
      return StringIndexing.containsChar(text, ch, ignoreCase, mask, marker);
   }

   @Ih.d_2
   public static final String replaceFirstCharWith(@Ih.d_2 String $this$replaceFirstCharWith, char oldChar, @Ih.d_2 String replacementStr) {
      return StringIndexing.replaceFirstCharWith($this$replaceFirstCharWith, oldChar, replacementStr);
   }

   public static String replaceAllChar$default(String text, char ch, String other, int mask, Object marker) {
      return StringIndexing.replaceAllChar(text, ch, other, mask, marker);
   }

   public static String replaceAllString$default(String text, String target, String other, int mask, Object marker) {
      return StringIndexing.replaceAllString(text, target, other, mask, marker);
   }

   public static boolean endsWithChar$default(CharSequence text, char ch, boolean ignoreCase, int mask, Object marker) {
      return StringIndexing.endsWithChar(text, ch, ignoreCase, mask, marker);
   }

   /**
    * Unlike the $default forwarders, this takes ignoreCase with no mask, so the caller must supply
    * every argument.
    */
   public static final boolean regionMatches(@Ih.d_2 String $this$regionMatchesInternal, int offset, @Ih.d_2 String other, int otherOffset, int length, boolean ignoreCase) {
      return StringComparisons.regionMatches($this$regionMatchesInternal, offset, other, otherOffset, length, ignoreCase);
   }

   public static boolean startsWithText$default(String text, String prefix, boolean ignoreCase, int mask, Object marker) {
      return StringComparisons.startsWithText(text, prefix, ignoreCase, mask, marker);
   }

   /**
    * hasChar and containsChar take the same arguments and both go to StringIndexing, but they call
    * separately named helpers. Check both helpers before using one in place of the other.
    */
   public static boolean hasChar$default(CharSequence text, char ch, boolean ignoreCase, int mask, Object marker) {
      return StringIndexing.hasChar(text, ch, ignoreCase, mask, marker);
   }

   public static boolean containsText$default(CharSequence text, CharSequence other, boolean ignoreCase, int mask, Object marker) {
      return StringIndexing.containsText(text, other, ignoreCase, mask, marker);
   }

   public static boolean endsWithText$default(String text, String suffix, boolean ignoreCase, int mask, Object marker) {
      return StringComparisons.endsWithText(text, suffix, ignoreCase, mask, marker);
   }

   public static String replaceText$default(String text, String target, String other, int mask, Object marker) {
      return StringIndexing.replaceText(text, target, other, mask, marker);
   }

   public static final char firstChar(@Ih.d_2 CharSequence $this$firstChar) {
      return StringBase.firstChar($this$firstChar);
   }

   @Ih.d_2
   public static final String takeChars(@Ih.d_2 CharSequence $this$takeChars, int numChars) {
      return StringComparisons.takeChars($this$takeChars, numChars);
   }

   @Ih.d_2
   public static final String padStart(@Ih.d_2 String $this$padStartWith, int totalLen, char padChar) {
      return StringIndexing.padStart($this$padStartWith, totalLen, padChar);
   }

   /**
    * Both strings and ignoreCase pass straight through, so how a null compares with a null or
    * non-null string is set by StringComparisons.equalsNullable.
    */
   public static final boolean equalsNullable(@Ih.e_2 String a, @Ih.e_2 String b, boolean ignoreCase) {
      return StringComparisons.equalsNullable(a, b, ignoreCase);
   }

   /**
    * This returns a CharSequence, not a String, so callers that need a String must convert the
    * result.
    */
   @Ih.d_2
   public static final CharSequence trim(@Ih.d_2 CharSequence $this$trim) {
      return StringIndexing.trim($this$trim);
   }
}
