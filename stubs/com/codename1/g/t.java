// Stand-in for the Codename One Util (obfuscated name g.t): the object format that Storage (g.s) uses
// (null, String, Long, Integer, Boolean, List, Map, images and Externalizable objects), and stream helpers.
package com.codename1.g;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Writes each value as a one-byte type tag followed by its data, and recurses into list items and
 * map entries. Reading dispatches on the same tags, so a list holding the one string "a" becomes
 * tag 5, the int 1, tag 1 and the UTF string. Any other type throws IOException. Externalizable
 * objects record their id, class name and version ahead of their own data.
 */
public final class t {
    private static final Map<String, Class<?>> REGISTERED = new ConcurrentHashMap<>();
    private static final int NULL = 0, STRING = 1, LONG = 2, INTEGER = 3, BOOLEAN = 4, LIST = 5, MAP = 6,
            IMAGE = 7, EXTERNALIZABLE = 8;

    private t() {
    }

    /** Registers the class that reads the Externalizable objects of this id. */
    public static void a(String id, Class<?> type) {
        REGISTERED.put(id, type);
    }

    /** Writes a nullable string. */
    public static void a(String value, DataOutputStream out) throws IOException {
        out.writeBoolean(value != null);
        if (value != null) {
            out.writeUTF(value);
        }
    }

    /** Reads a string written by a(String, DataOutputStream). */
    public static String b(DataInputStream in) throws IOException {
        return in.readBoolean() ? in.readUTF() : null;
    }

    public static void a(Object value, DataOutputStream out) throws IOException {
        if (value == null) {
            out.writeByte(NULL);
        } else if (value instanceof String) {
            out.writeByte(STRING);
            out.writeUTF((String) value);
        } else if (value instanceof Long) {
            out.writeByte(LONG);
            out.writeLong((Long) value);
        } else if (value instanceof Integer) {
            out.writeByte(INTEGER);
            out.writeInt((Integer) value);
        } else if (value instanceof Boolean) {
            out.writeByte(BOOLEAN);
            out.writeBoolean((Boolean) value);
        } else if (value instanceof List) {
            List<?> list = (List<?>) value;
            out.writeByte(LIST);
            out.writeInt(list.size());
            for (Object item : list) {
                a(item, out);
            }
        } else if (value instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) value;
            out.writeByte(MAP);
            out.writeInt(map.size());
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                a(entry.getKey(), out);
                a(entry.getValue(), out);
            }
        } else if (value instanceof com.codename1.n.s) {
            byte[] data = ((com.codename1.n.s) value).bytes();
            out.writeByte(IMAGE);
            out.writeInt(data.length);
            out.write(data);
        } else if (value instanceof g) {
            g object = (g) value;
            out.writeByte(EXTERNALIZABLE);
            out.writeUTF(object.k());
            out.writeUTF(object.getClass().getName());
            out.writeInt(object.j());
            object.a(out);
        } else {
            throw new IOException("Cannot write " + value.getClass().getName());
        }
    }

    /** Reads an object written by a(Object, DataOutputStream); lists come back as ArrayList, maps as HashMap. */
    public static Object a(DataInputStream in) throws IOException {
        int type = in.readByte();
        switch (type) {
            case NULL:
                return null;
            case STRING:
                return in.readUTF();
            case LONG:
                return in.readLong();
            case INTEGER:
                return in.readInt();
            case BOOLEAN:
                return in.readBoolean();
            case LIST: {
                int size = in.readInt();
                List<Object> list = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    list.add(a(in));
                }
                return list;
            }
            case MAP: {
                int size = in.readInt();
                Map<Object, Object> map = new HashMap<>();
                for (int i = 0; i < size; i++) {
                    map.put(a(in), a(in));
                }
                return map;
            }
            case IMAGE: {
                byte[] data = new byte[in.readInt()];
                in.readFully(data);
                return com.codename1.n.s.a(data, 0, data.length);
            }
            case EXTERNALIZABLE: {
                String id = in.readUTF();
                String className = in.readUTF();
                int version = in.readInt();
                Class<?> known = REGISTERED.get(id);
                g object;
                try {
                    // An id with no registered class falls back to the written class name, which
                    // must have a no-argument constructor, or the read throws IOException.
                    object = (g) (known != null ? known : Class.forName(className)).getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException ex) {
                    throw new IOException("Cannot read " + id, ex);
                }
                object.a(version, in);
                return object;
            }
            default:
                throw new IOException("Unknown object type " + type);
        }
    }

    /** Reads the stream to its end, closes it and returns its bytes. */
    public static byte[] b(InputStream in) throws IOException {
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }

    /** Closes a stream quietly. */
    public static void a(Object closeable) {
        if (closeable instanceof Closeable) {
            try {
                ((Closeable) closeable).close();
            } catch (IOException ignored) {
            }
        }
    }
}
