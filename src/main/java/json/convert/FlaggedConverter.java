package json.convert;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;

import java.io.IOException;

/**
 * This is just a JsonConverter but it supports a boolean flag var. The way to parse / write the value may change
 * depending on this flag.
 */
public abstract class FlaggedConverter extends AbstractConverter {

    @Override
    public Object read(JsonParser parser) {
        // Callers that know nothing of the flag get it as false, for both reading and writing.
        return readValue(parser, false);
    }

    @Override
    public void write(Object value, JsonGenerator generator) throws IOException {
        writeValue(value, generator, false);
    }

    public abstract Object readValue(JsonParser parser, boolean useMapperIds);

    public abstract void writeValue(Object value, JsonGenerator generator, boolean useMapperIds) throws IOException;
}
