/*
 * Parses a compact code string into a map from path strings to CodeType values. Characters up to
 * one of & ? : ! , form a segment. Each segment is pushed on a shared path list and nested
 * segments are parsed recursively. A segment ending in ! : ? or , is recorded under the joined
 * path, with the CodeType whose primary or secondary code equals that ending character. For
 * example, "ab&c!" records "cba".
 */
package app.codes;

import com.google.common.annotations.GwtCompatible;
import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;

import java.util.List;

@GwtCompatible
public final class ActionCodeParser {

  /**
   * Joins the reversed path segments with no separator, so the result is one contiguous key.
   */
  public static final Joiner joiner = Joiner.on("");

  /**
   * Reads one segment starting at {@code idx} and, unless it closes a branch, the segments nested
   * under it. Returns the number of characters consumed.
   */
  public static int parseSegment(
      final List<CharSequence> targetLanguagePath,
      final CharSequence given,
      int idx,
      final ImmutableMap.Builder<String, CodeType> builder) {
    final int start = idx;
    final int length = given.length();
    char codeValue = '\0';
    for (; idx < length; ++idx) {
      codeValue = given.charAt(idx);
      if (codeValue == '&'
          || codeValue == '?'
          || codeValue == ':'
          || codeValue == '!'
          || codeValue == ',') {
        break;
      }
    }
    final CharSequence subSeq = given.subSequence(start, idx);
    // Each segment is stored reversed at the front, so the joined path is the reversed
    // concatenation of all segments.
    targetLanguagePath.add(0, new StringBuilder(subSeq).reverse());
    // An '&' only extends the path for nested segments and records nothing; every other ending
    // character is looked up as a CodeType code.
    if (codeValue == '!' || codeValue == '?' || codeValue == ':' || codeValue == ',') {
      final String targetLanguage = joiner.join(targetLanguagePath);
      if (targetLanguage.length() > 0) {
        CodeType matched = null;
        for (final CodeType type : CodeType.values()) {
          if (type.primaryCode == codeValue || type.secondaryCode == codeValue) {
            builder.put(targetLanguage, type);
            matched = type;
            break;
          }
        }
        // An ending character that matches no CodeType code is rejected instead of being silently
        // dropped.
        if (matched == null) {
          throw new IllegalArgumentException("No enum corresponding to given code: " + codeValue);
        }
      }
    }
    ++idx;
    // A '?' or ',' closes the segment with no children; otherwise nested segments are read until
    // one of them stops on '?' or ','.
    if (codeValue != '?' && codeValue != ',') {
      while (idx < length) {
        idx += parseSegment(targetLanguagePath, given, idx, builder);
        if (given.charAt(idx) == '?' || given.charAt(idx) == ',') {
          ++idx;
          break;
        }
      }
    }
    // Popping this segment restores the path, so the next sibling segment starts from the parent's
    // prefix.
    targetLanguagePath.remove(0);
    return idx - start;
  }

  /**
   * Each top-level segment starts with a fresh empty path.
   */
  public static ImmutableMap<String, CodeType> parse(final CharSequence str) {
    final ImmutableMap.Builder<String, CodeType> builder = ImmutableMap.builder();
    for (int idx = 0, length = str.length(); idx < length; ) {
      idx += parseSegment(Lists.newLinkedList(), str, idx, builder);
    }
    return builder.build();
  }

}
