// Stand-in for an ads SDK internal JSON reader, under the name its callers use.
package com.google.android.gms.internal.ads;

import android.util.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class nI {
    private final JsonReader reader;

    nI(JsonReader reader) {
        this.reader = reader;
    }

    /** Reads one JSON value: objects become maps, arrays lists; the holder's value is not used. */
    Object a(Object unused) throws IOException {
        switch (reader.peek()) {
            case BEGIN_OBJECT:
                Map<String, Object> map = new LinkedHashMap<>();
                reader.beginObject();
                while (reader.hasNext()) {
                    map.put(reader.nextName(), a(unused));
                }
                reader.endObject();
                return map;
            case BEGIN_ARRAY:
                List<Object> list = new ArrayList<>();
                reader.beginArray();
                while (reader.hasNext()) {
                    list.add(a(unused));
                }
                reader.endArray();
                return list;
            case BOOLEAN:
                return reader.nextBoolean();
            case NULL:
                reader.nextNull();
                return null;
            case NUMBER:
                return reader.nextDouble();
            default:
                return reader.nextString();
        }
    }
}
