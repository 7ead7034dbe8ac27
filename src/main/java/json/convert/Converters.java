/*
 * Supplies shared JSON converters for booleans, doubles, longs, strings, timestamps and ignored
 * values, plus wrappers that add list or null handling around another converter. Each reader takes
 * its value from the parser's current token and then advances, so the caller, including the list
 * wrapper, finds the parser on whatever follows the value. Each writer emits one JSON value
 * through the generator. Exceptions raised while parsing are rethrown unchanged through
 * sneakyThrow, which lets the read methods omit throws clauses.
 */
package json.convert;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Static frequently used {@link JsonConverter}s collection.
 */
public abstract class Converters {

    /**
     * Returns a {@link JsonConverter} for boolean values.
     */
    public static JsonConverter booleanConverter() {
        return BooleanConverter.INSTANCE;
    }

    /**
     * Returns a {@link JsonConverter} for double values.
     */
    public static JsonConverter doubleConverter() {
        return DoubleConverter.INSTANCE;
    }

    /**
     * Wraps a {@link JsonConverter} in a list/collection {@link JsonConverter}.
     */
    public static JsonConverter listOf(JsonConverter converter) {
        return new ListConverter(converter);
    }

    /**
     * Wraps a {@link JsonConverter} to return null if the value is null when reading and to write null for a null value.
     */
    public static JsonConverter nullable(JsonConverter converter) {
        return new NullableConverter(converter);
    }

    /**
     * Wraps a {@link FlaggedConverter} to return null if the value is null when reading and to write null for a null value.
     * The flag is passed on to the wrapped {@link FlaggedConverter} when reading or writing.
     */
    public static FlaggedConverter nullableFlag(FlaggedConverter converter) {
        return new NullableFlagConverter(converter);
    }

    /**
     * Returns a {@link JsonConverter} for string values.
     */
    public static JsonConverter stringConverter() {
        return StringConverter.INSTANCE;
    }

    /**
     * Returns a {@link JsonConverter} for Date values.
     */
    public static JsonConverter dateConverter() {
        return DateConverter.INSTANCE;
    }

    /**
     * Returns a {@link JsonConverter} for Long values.
     */
    public static JsonConverter longConverter() {
        return LongConverter.INSTANCE;
    }

    /**
     * Returns a {@link JsonConverter} for number values, read and written as Long.
     */
    public static JsonConverter numberConverter() {
        // Numbers share the long converter, so a JSON number with a fraction is read through
        // getLongValue rather than kept as a double. Writing needs a Long instance because of the
        // cast in LongConverter.write.
        return LongConverter.INSTANCE;
    }

    /**
     * Returns a {@link JsonConverter} for Void values; it skips the value on parsing and writes null on writing.
     */
    public static JsonConverter voidConverter() {
        return VoidConverter.INSTANCE;
    }

    // Rethrows checked exceptions from the parser without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked. Where T is inferred as RuntimeException, the original exception
        // leaves unwrapped, whether checked or not. The declared return type lets callers write
        // throw sneakyThrow(...), so the compiler sees that the branch ends.
        throw (T) thrown;
    }

    /**
     * Reads a JSON array into an ArrayList by handing every element to one element converter, and
     * writes a List back as an array in iteration order.
     */
    private static final class ListConverter extends JsonConverter {

        private final JsonConverter elementConverter;

        public ListConverter(JsonConverter elementConverter) {
            this.elementConverter = elementConverter;
        }

        @Override
        public void write(Object object, JsonGenerator generator) throws IOException {
            writeList((List) object, generator);
        }

        @Override
        public List read(JsonParser parser) {
            expectStartArray(parser);
            List list = new ArrayList();
            // Each element read must leave the parser on the token after its value, or this loop
            // would never reach END_ARRAY.
            while (parser.getCurrentToken() != JsonToken.END_ARRAY) {
                Object element = elementConverter.read(parser);
                list.add(element);
            }
            expectEndArray(parser);
            return list;
        }

        public void writeList(List list, JsonGenerator generator) throws IOException {
            // The list size goes to Jackson as an array size hint. A null list fails on size(), so
            // null lists need the nullable wrapper around this converter.
            generator.writeStartArray(list.size());
            for (Object element : list) {
                elementConverter.write(element, generator);
            }
            generator.writeEndArray();
        }
    }

    /**
     * Handles null the same way as NullableConverter, but the wrapped converter still receives the
     * useMapperIds flag, so flag-dependent reading and writing keeps working behind the null
     * check.
     */
    private static final class NullableFlagConverter extends FlaggedConverter {

        private final FlaggedConverter converter;

        public NullableFlagConverter(FlaggedConverter converter) {
            this.converter = converter;
        }

        @Override
        public Object read(JsonParser parser) {
            try {
                if (parser.getCurrentToken() == JsonToken.VALUE_NULL) {
                    // Stepping past the null token keeps the rule that a read leaves the parser
                    // after the value it consumed, so a surrounding list or object reader
                    // continues with the next token.
                    parser.nextToken();
                    return null;
                } else {
                    return converter.read(parser);
                }
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        @Override
        public void write(Object object, JsonGenerator generator) throws IOException {
            if (object == null) {
                generator.writeNull();
            } else {
                converter.write(object, generator);
            }
        }

        @Override
        public Object readValue(JsonParser parser, boolean useMapperIds) {
            try {
                if (parser.getCurrentToken() == JsonToken.VALUE_NULL) {
                    parser.nextToken();
                    return null;
                } else {
                    // Non-null tokens are passed on untouched, and the wrapped converter consumes
                    // the value itself.
                    return converter.readValue(parser, useMapperIds);
                }
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        @Override
        public void writeValue(Object object, JsonGenerator generator, boolean useMapperIds) throws IOException {
            if (object == null) {
                generator.writeNull();
            } else {
                converter.writeValue(object, generator, useMapperIds);
            }
        }
    }

    private static final class NullableConverter extends JsonConverter {

        private final JsonConverter converter;

        public NullableConverter(JsonConverter converter) {
            this.converter = converter;
        }

        @Override
        public Object read(JsonParser parser) {
            try {
                // Only a literal JSON null is intercepted; every other token, including an empty
                // string, reaches the wrapped converter.
                if (parser.getCurrentToken() == JsonToken.VALUE_NULL) {
                    parser.nextToken();
                    return null;
                } else {
                    return converter.read(parser);
                }
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        @Override
        public void write(Object object, JsonGenerator generator) throws IOException {
            if (object == null) {
                generator.writeNull();
            } else {
                converter.write(object, generator);
            }
        }
    }

    private static final class VoidConverter extends JsonConverter {

        /**
         * The converter holds no state, so this one shared instance can serve every caller, as can
         * the other INSTANCE fields.
         */
        public static final VoidConverter INSTANCE = new VoidConverter();

        @Override
        public void write(Object object, JsonGenerator generator) throws IOException {
            writeVoid((Void) object, generator);
        }

        @Override
        public Void read(JsonParser parser) {
            skipValue(parser);
            return null;
        }

        /**
         * The argument is ignored: null is written for any Void, including a null one.
         */
        public void writeVoid(Void value, JsonGenerator generator) throws IOException {
            generator.writeNull();
        }
    }

    private static final class DateConverter extends JsonConverter {

        public static final DateConverter INSTANCE = new DateConverter();

        @Override
        public void write(Object object, JsonGenerator generator) throws IOException {
            writeDate((Date) object, generator);
        }

        @Override
        public Date read(JsonParser parser) {
            try {
                // The text is read as a string and the parser advanced before parsing, so the
                // token is consumed whether or not the text is a valid timestamp.
                String value = getStringValue(parser);
                parser.nextToken();
                try {
                    return TimestampFormat.parse(value);
                } catch (ParseException e) {
                    // A ParseException becomes a JsonParseException that quotes the offending
                    // text, for example Malformed timestamp: 'yesterday'. The outer catch then
                    // rethrows it through sneakyThrow without further wrapping.
                    throw new JsonParseException(parser, "Malformed timestamp: '" + value + "'", e);
                }
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        public void writeDate(Date date, JsonGenerator generator) throws IOException {
            generator.writeString(TimestampFormat.format(date));
        }
    }

    private static final class StringConverter extends JsonConverter {

        public static final StringConverter INSTANCE = new StringConverter();

        @Override
        public void write(Object object, JsonGenerator generator) throws IOException {
            writeString((String) object, generator);
        }

        @Override
        public String read(JsonParser parser) {
            try {
                String result = getStringValue(parser);
                parser.nextToken();
                return result;
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        public void writeString(String value, JsonGenerator generator) throws IOException {
            generator.writeString(value);
        }
    }

    private static final class BooleanConverter extends JsonConverter {

        public static final BooleanConverter INSTANCE = new BooleanConverter();

        @Override
        public void write(Object object, JsonGenerator generator) throws IOException {
            writeBoolean((Boolean) object, generator);
        }

        @Override
        public Boolean read(JsonParser parser) {
            try {
                // Jackson throws if the current token is not true or false, and that exception
                // propagates unchanged through sneakyThrow.
                Boolean result = parser.getBooleanValue();
                parser.nextToken();
                return result;
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        public void writeBoolean(Boolean value, JsonGenerator generator) throws IOException {
            // Unboxing makes a null Boolean fail with NullPointerException, so null values need
            // the nullable wrapper; the same holds for writeDouble and writeLong.
            generator.writeBoolean(value);
        }
    }

    private static final class DoubleConverter extends JsonConverter {

        public static final DoubleConverter INSTANCE = new DoubleConverter();

        @Override
        public void write(Object object, JsonGenerator generator) throws IOException {
            writeDouble((Double) object, generator);
        }

        @Override
        public Double read(JsonParser parser) {
            try {
                // Jackson also accepts integer tokens here and converts them to double, so 3 reads
                // as 3.0.
                Double result = parser.getDoubleValue();
                parser.nextToken();
                return result;
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        public void writeDouble(Double value, JsonGenerator generator) throws IOException {
            generator.writeNumber(value.doubleValue());
        }
    }

    private static final class LongConverter extends JsonConverter {

        public static final LongConverter INSTANCE = new LongConverter();

        @Override
        public void write(Object object, JsonGenerator generator) throws IOException {
            writeLong((Long) object, generator);
        }

        @Override
        public Long read(JsonParser parser) {
            try {
                // A number outside the long range makes Jackson throw rather than wrap around.
                Long result = parser.getLongValue();
                parser.nextToken();
                return result;
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        public void writeLong(Long value, JsonGenerator generator) throws IOException {
            generator.writeNumber(value.longValue());
        }
    }
}
