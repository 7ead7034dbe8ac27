package app.duration;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;

/**
 * <p>Formats durations given in milliseconds using a pattern of field letters.</p>
 */
public abstract class DurationFormatter {
    /**
     * <p>Element that is parsed from the format pattern.</p>
     */
    static class Token {

        /**
         * Helper method to determine if a set of tokens contain a value
         *
         * @param tokens set to look in
         * @param value  to look for
         * @return boolean <code>true</code> if contained
         */
        static boolean containsValue(final Token[] tokens, final Object value) {
            for (final Token token : tokens) {
                // Identity comparison is enough because parseTokens stores the shared *_TOKEN
                // constants themselves, and a literal buffer never matches one of them.
                if (token.getValue() == value) {
                    return true;
                }
            }
            return false;
        }

        /**
         * How many times the value repeats in the pattern
         */
        private int count;
        /**
         * The value of this token: a field such as years, months, seconds, or a literal buffer
         */
        private final Object value;

        /**
         * Wraps a token around a value. A value would be something like 'y'.
         *
         * @param value to wrap, non-null.
         */
        Token(final Object value) {
            this.value = value;
            this.count = 1;
        }

        /**
         * Gets the current number of values represented
         *
         * @return int number of values represented
         */
        int getCount() {
            return count;
        }

        /**
         * Gets the particular value this token represents
         *
         * @return Object value
         */
        Object getValue() {
            return value;
        }

        /**
         * Increments the number of values represented
         */
        void increment() {
            count++;
        }

        /**
         * Compares two tokens for equality
         *
         * @param obj token to look at
         * @return boolean <code>true</code> if equal
         */
        @Override
        public boolean equals(final Object obj) {
            if (obj instanceof Token) {
                Token tok = (Token) obj;

                // Class is checked first so that a literal StringBuilder token is never compared
                // by text against a field token.
                if (this.value.getClass() != tok.value.getClass()) {
                    return false;
                }
                if (this.count != tok.count) {
                    return false;
                }

                // Each literal gets its own StringBuilder instance, so literals are compared by
                // content rather than by identity.
                if (this.value instanceof StringBuilder) {
                    return this.value.toString().equals(tok.value.toString());
                } else if (this.value instanceof Number) {
                    return this.value.equals(tok.value);
                } else {
                    return this.value == tok.value;
                }
            }
            return false;
        }

        /**
         * Hash-code compatible with equals method
         *
         * @return int <code>hashCode</code> code
         */
        @Override
        public int hashCode() {
            return this.value.hashCode();
        }

        /**
         * Represents this token as a string
         *
         * @return String representation of this token
         */
        @Override
        public String toString() {
            return StringUtils.repeat(this.value.toString(), this.count);
        }
    }

    /**
     * These exact objects are what containsValue compares by identity, so parseTokens must assign
     * them and not equal strings.
     */
    static final Object YEAR_TOKEN = "y";
    static final Object MONTH_TOKEN = "M";
    static final Object DAY_TOKEN = "d";
    static final Object HOUR_TOKEN = "H";
    static final Object MINUTE_TOKEN = "m";
    static final Object SECOND_TOKEN = "s";
    static final Object MILLI_TOKEN = "S";

    /**
     * <p>Builds the output string from the parsed tokens and the field values.</p>
     */
    static String render(final Token[] tokens, final long years, final long months,
                                      final long days, final long hours, final long minutes,
                                      final long seconds, final long milliseconds,
                                      final boolean padWithZeroes) {
        final StringBuilder duration = new StringBuilder();
        // This is true only while the last field token rendered was seconds. Literal tokens leave
        // it unchanged, so in "ss.SSS" the milliseconds still follow seconds: 5007 ms renders as
        // "05.007".
        boolean hasSeconds = false;
        for (final Token token : tokens) {
            final Object value = token.getValue();
            final int count = token.getCount();
            if (value instanceof StringBuilder) {
                duration.append(value.toString());
            } else {
                if (value.equals(YEAR_TOKEN)) {
                    duration.append(padNumber(years, padWithZeroes, count));
                } else if (value.equals(MONTH_TOKEN)) {
                    duration.append(padNumber(months, padWithZeroes, count));
                } else if (value.equals(DAY_TOKEN)) {
                    duration.append(padNumber(days, padWithZeroes, count));
                } else if (value.equals(HOUR_TOKEN)) {
                    duration.append(padNumber(hours, padWithZeroes, count));
                } else if (value.equals(MINUTE_TOKEN)) {
                    duration.append(padNumber(minutes, padWithZeroes, count));
                } else if (value.equals(SECOND_TOKEN)) {
                    duration.append(padNumber(seconds, padWithZeroes, count));
                    hasSeconds = true;
                    // Skips the reset below so the flag reaches the next field token.
                    continue;
                } else if (value.equals(MILLI_TOKEN)) {
                    if (hasSeconds) {
                        // Milliseconds after seconds are always zero-padded to at least three
                        // digits, so 7 ms reads ".007" and never ".7". With padding on, a longer
                        // run of S can widen the field.
                        int millisLen = 3;
                        if (padWithZeroes) {
                            millisLen = Math.max(millisLen, count);
                        }
                        duration.append(padNumber(milliseconds, true, millisLen));
                    } else {
                        duration.append(padNumber(milliseconds, padWithZeroes, count));
                    }
                } else {
                    // Any other value renders nothing and does not clear hasSeconds.
                    continue;
                }
                hasSeconds = false;
            }
        }
        return duration.toString();
    }

    /**
     * <p>
     * Formats the time gap as a string.
     * </p>
     *
     * @param durationMillis the duration to format
     * @param formatter      the format pattern to use
     * @return the time as a String
     */
    public static String formatDuration(final long durationMillis, String formatter) {
        return formatDurationWithPadding(durationMillis, formatter, true);
        // leading 0 are to be padded
    }

    /**
     * <p>
     * Formats the time gap as a string.
     * </p>
     *
     * @param durationMillis the duration to format
     * @param formatter      the format pattern to use
     * @param padWithZeros   whether to pad the number with zeros
     * @return the time as a String
     */
    public static String formatDurationWithPadding
            (final long durationMillis, final String formatter, final boolean padWithZeros) {
        Validate.inclusiveBetween(0, Long.MAX_VALUE, durationMillis, "durationMillis must not be negative");
        Token[] tokens = parseTokens(formatter);

        long days = 0;
        long hours = 0;
        long minutes = 0;
        long seconds = 0;
        long remaining = durationMillis;
        long milliseconds;
        // only the fields present in the pattern take their share of the remaining time
        if (Token.containsValue(tokens, DAY_TOKEN)) {
            // A field takes its share only when its letter is present. For "H:mm" without d,
            // 90,000,000 ms gives hours = 25 instead of 1 day and 1 hour.
            days = remaining / 86400000L;
            remaining -= (days * 86400000L);
        }
        if (Token.containsValue(tokens, HOUR_TOKEN)) {
            hours = remaining / 3600000L;
            remaining -= (hours * 3600000L);
        }
        if (Token.containsValue(tokens, MINUTE_TOKEN)) {
            minutes = remaining / 60000L;
            remaining -= (minutes * 60000L);
        }
        if (Token.containsValue(tokens, SECOND_TOKEN)) {
            seconds = remaining / 1000L;
            remaining -= (seconds * 1000L);
        }
        // Whatever is left lands here even if S is absent, so for pattern "m" with 61,500 ms, the
        // remaining 1,500 ms is never shown.
        milliseconds = remaining;

        // Years and months are always passed as 0, so y and M render as zero.
        return render(tokens, 0, 0, days, hours, minutes, seconds, milliseconds, padWithZeros);
    }

    /**
     * <p>Parses a classic date format string into Tokens</p>
     */
    static Token[] parseTokens(final String format) {
        List<Token> list = new ArrayList<Token>(format.length());
        boolean inLiteral = false; // Defaults to false; added for clarity
        StringBuilder buffer = null;
        Token previous = null;
        for (int i = 0; i < format.length(); i++) {
            char ch = format.charAt(i);
            // Inside quotes every character except a quote is copied verbatim, including field
            // letters.
            if (inLiteral && ch != '\'') {
                buffer.append(ch); // buffer can't be null if inLiteral is true
                continue;
            }
            Object value = null;
            switch (ch) {
                // A quote always opens a new literal token rather than extending an earlier one.
                // An immediately closed pair "''" yields an empty literal.
                case '\'':
                    if (inLiteral) {
                        buffer = null;
                        inLiteral = false;
                    } else {
                        buffer = new StringBuilder();
                        list.add(new Token(buffer));
                        inLiteral = true;
                    }
                    break;
                case 'y':
                    value = YEAR_TOKEN;
                    break;
                case 'M':
                    value = MONTH_TOKEN;
                    break;
                case 'd':
                    value = DAY_TOKEN;
                    break;
                case 'H':
                    value = HOUR_TOKEN;
                    break;
                case 'm':
                    value = MINUTE_TOKEN;
                    break;
                case 's':
                    value = SECOND_TOKEN;
                    break;
                case 'S':
                    value = MILLI_TOKEN;
                    break;
                // Unquoted characters that are not field letters accumulate in the current
                // literal, so consecutive ones share one token.
                default:
                    if (buffer == null) {
                        buffer = new StringBuilder();
                        list.add(new Token(buffer));
                    }
                    buffer.append(ch);
            }

            if (value != null) {
                // Repeated letters such as "HH" collapse into one token with count 2 instead of
                // two tokens.
                if (previous != null && previous.getValue().equals(value)) {
                    previous.increment();
                } else {
                    Token token = new Token(value);
                    list.add(token);
                    previous = token;
                }
                // Cleared so that literal text after a field starts a new token rather than
                // appending to the earlier literal.
                buffer = null;
            }
        }
        if (inLiteral) { // i.e. we have not found the end of the literal
            throw new IllegalArgumentException("Unmatched quote in format: " + format);
        }
        return list.toArray(new Token[list.size()]);
    }

    private static String padNumber(final long val, final boolean padWithZeroes, final int count) {
        final String longString = Long.toString(val);
        // Without padding the count is ignored and the bare digits are returned.
        return padWithZeroes?StringUtils.leftPad(longString, count, '0'):longString;
    }
}
