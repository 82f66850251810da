// Part of the Realm stand-in (see Realm.java): the objects of one Realm file and the file's
// plain text format.
package io.realm;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * The objects of one Realm file, by class, and their reading and writing.
 * <p>
 * File format (UTF-8 text): lines starting with {@code #} are comments. A line
 * {@code @<class name>\t<field>\t<field>...} starts a section of objects of that class; each
 * following line is one object, its values in the order of the section's fields, separated by tabs.
 * An empty value is null (or the default of a primitive), {@code \e} is the empty string, and
 * {@code \\}, {@code \t}, {@code \n} stand for a backslash, tab and line break. Dates are written
 * as {@code yyyy-MM-dd'T'HH:mm:ss.SSS'Z'} (UTC). A field holding another stored object holds its
 * number among the objects of that class in the file, counting from 1.
 */
final class RealmFile {

    /**
     * Keeps the objects of one Realm file in memory, grouped by class in insertion order, and
     * moves them between memory and the text file. open either reads an existing file with load or
     * creates it with save, and fields are reached by reflection over non-static, non-transient
     * fields. save numbers each object by its position within its class, so object fields are
     * written as those numbers; load resolves them only after the whole file has been read.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

    private final File file;
    private final Map<Class<?>, List<RealmObject>> objects = new LinkedHashMap<>();
    int openCount;

    private RealmFile(File file) {
        this.file = file;
    }

    static RealmFile open(String path) {
        RealmFile realmFile = new RealmFile(new File(path));
        if (realmFile.file.exists()) {
            realmFile.load();
        } else {
            realmFile.save();
        }
        return realmFile;
    }

    @SuppressWarnings("unchecked")
    synchronized <E extends RealmObject> List<E> objectsOf(Class<E> clazz) {
        List<RealmObject> list = objects.get(clazz);
        // The list is a copy taken now, so a query result does not see objects added later, unlike
        // Realm Java, whose results are live and update themselves.
        return list == null ? new ArrayList<E>() : new ArrayList<>((List<E>) list);
    }

    synchronized void add(RealmObject object) {
        List<RealmObject> list = objects.get(object.getClass());
        if (list == null) {
            list = new ArrayList<>();
            objects.put(object.getClass(), list);
        }
        list.add(object);
    }

    static <E extends RealmObject> E newObject(Class<E> clazz) {
        try {
            java.lang.reflect.Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create an object of " + clazz.getName(), e);
        }
    }

    /**
     * @return value of the persistent field of the object.
     * @throws IllegalArgumentException if the class has no such field.
     */
    static Object get(RealmObject object, String fieldName) {
        try {
            return field(object.getClass(), fieldName).get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field field(Class<?> clazz, String fieldName) {
        for (Field field : persistentFields(clazz)) {
            if (field.getName().equals(fieldName)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Field '" + fieldName + "' does not exist in " + clazz.getSimpleName());
    }

    private static List<Field> persistentFields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // Fields annotated @Ignore pass this check and get stored here, unlike Realm Java,
                // which leaves them out as it does transient fields.
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    // ---- reading

    private void load() {
        List<Object[]> references = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            Class<?> clazz = null;
            List<Field> fields = null;
            String line;
            int lineNumber = 0;
            while ((line = reader.readLine()) != null) {
                lineNumber++;
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] cells = line.split("\t", -1);
                if (line.startsWith("@")) {
                    clazz = Class.forName(cells[0].substring(1), true, RealmFile.class.getClassLoader());
                    if (!RealmObject.class.isAssignableFrom(clazz)) {
                        throw new ParseException("line " + lineNumber + ": not a RealmObject: " + clazz.getName(), lineNumber);
                    }
                    fields = new ArrayList<>();
                    for (int index = 1; index < cells.length; index++) {
                        fields.add(field(clazz, cells[index]));
                    }
                    continue;
                }
                if (clazz == null || cells.length != fields.size()) {
                    throw new ParseException("line " + lineNumber + " does not fit its section", lineNumber);
                }
                RealmObject object = newObject(clazz.asSubclass(RealmObject.class));
                for (int index = 0; index < cells.length; index++) {
                    Field field = fields.get(index);
                    if (RealmObject.class.isAssignableFrom(field.getType())) {
                        if (!cells[index].isEmpty()) {
                            references.add(new Object[]{object, field, Integer.valueOf(cells[index])});
                        }
                    } else {
                        field.set(object, parse(field.getType(), cells[index]));
                    }
                }
                add(object);
            }
        } catch (IOException | ReflectiveOperationException | ParseException | RuntimeException e) {
            throw invalid(e.toString(), e);
        }
        for (Object[] reference : references) {
            RealmObject object = (RealmObject) reference[0];
            Field field = (Field) reference[1];
            int number = (Integer) reference[2];
            List<RealmObject> targets = objects.get(field.getType());
            if (targets == null || number < 1 || number > targets.size()) {
                throw invalid("no " + field.getType().getSimpleName() + " number " + number, null);
            }
            try {
                field.set(object, targets.get(number - 1));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private IllegalArgumentException invalid(String reason, Throwable cause) {
        return new IllegalArgumentException("Invalid format of Realm file " + file + ": " + reason, cause);
    }

    private static Object parse(Class<?> type, String cell) throws ParseException {
        if (cell.isEmpty()) {
            if (type == boolean.class) return false;
            if (type == int.class) return 0;
            if (type == long.class) return 0L;
            if (type == float.class) return 0f;
            if (type == double.class) return 0d;
            return null;
        }
        if (type == String.class) return unescape(cell);
        if (type == int.class || type == Integer.class) return Integer.valueOf(cell);
        if (type == long.class || type == Long.class) return Long.valueOf(cell);
        if (type == float.class || type == Float.class) return Float.valueOf(cell);
        if (type == double.class || type == Double.class) return Double.valueOf(cell);
        if (type == boolean.class || type == Boolean.class) return Boolean.valueOf(cell);
        if (type == Date.class) return dateFormat().parse(cell);
        // byte, short, byte[] and list fields reach this throw on load, though Realm Java stores
        // them.
        throw new IllegalArgumentException("Unsupported field type " + type.getName());
    }

    private static String unescape(String cell) {
        if ("\\e".equals(cell)) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        for (int index = 0; index < cell.length(); index++) {
            char c = cell.charAt(index);
            if (c == '\\' && index + 1 < cell.length()) {
                char next = cell.charAt(++index);
                text.append(next == 't' ? '\t' : next == 'n' ? '\n' : next);
            } else {
                text.append(c);
            }
        }
        return text.toString();
    }

    // ---- writing

    /**
     * Writes all objects to the file (through a temporary file, so a failed write leaves the old
     * file in place).
     */
    synchronized void save() {
        Map<RealmObject, Integer> numbers = new IdentityHashMap<>();
        for (List<RealmObject> list : objects.values()) {
            for (int index = 0; index < list.size(); index++) {
                numbers.put(list.get(index), index + 1);
            }
        }
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        File temporary = new File(file.getPath() + ".tmp");
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(temporary), StandardCharsets.UTF_8)) {
            for (Map.Entry<Class<?>, List<RealmObject>> entry : objects.entrySet()) {
                List<Field> fields = persistentFields(entry.getKey());
                StringBuilder header = new StringBuilder("@").append(entry.getKey().getName());
                for (Field field : fields) {
                    header.append('\t').append(field.getName());
                }
                writer.write(header.append('\n').toString());
                for (RealmObject object : entry.getValue()) {
                    StringBuilder row = new StringBuilder();
                    for (int index = 0; index < fields.size(); index++) {
                        if (index > 0) {
                            row.append('\t');
                        }
                        row.append(format(fields.get(index).get(object), numbers));
                    }
                    writer.write(row.append('\n').toString());
                }
            }
        } catch (IOException | IllegalAccessException e) {
            throw new IllegalStateException("Could not write Realm file " + file, e);
        }
        if (!temporary.renameTo(file)) {
            throw new IllegalStateException("Could not write Realm file " + file);
        }
    }

    private static String format(Object value, Map<RealmObject, Integer> numbers) {
        if (value == null) {
            return "";
        }
        if (value instanceof RealmObject) {
            Integer number = numbers.get(value);
            if (number == null) {
                throw new IllegalStateException("Object " + value + " is not stored in this Realm");
            }
            return number.toString();
        }
        if (value instanceof Date) {
            return dateFormat().format((Date) value);
        }
        if (value instanceof String) {
            return escape((String) value);
        }
        return value.toString();
    }

    private static String escape(String text) {
        if (text.isEmpty()) {
            return "\\e";
        }
        return text.replace("\\", "\\\\").replace("\t", "\\t").replace("\n", "\\n");
    }

    private static SimpleDateFormat dateFormat() {
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }
}
