// Stand-in for the PDF SDK's object node (com.pdftron.sdf.Obj): a PDF object held in memory. A
// dictionary keeps its entries in insertion order; arrays, names, strings, numbers and booleans
// keep their values, so what the app puts in (annotation rects, custom data, field values) reads
// back unchanged. Annotations, fields and pages of the stand-in are views over these objects.
package com.pdftron.sdf;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Obj {

    public static final int e_null = 0;
    public static final int e_bool = 1;
    public static final int e_number = 2;
    public static final int e_name = 3;
    public static final int e_string = 4;
    public static final int e_dict = 5;
    public static final int e_array = 6;
    public static final int e_stream = 7;

    private final int type;
    private Object value;
    private final Map<String, Obj> entries = new LinkedHashMap<>();
    private final List<Obj> items = new ArrayList<>();

    private static final java.util.concurrent.atomic.AtomicLong nextObjNum = new java.util.concurrent.atomic.AtomicLong(1);
    /** Object number: each object gets its own, so two pages holding the same object see the same number. */
    private final long objNum = nextObjNum.getAndIncrement();

    protected Obj(int type, Object value) {
        this.type = type;
        this.value = value;
    }

    public long getObjNum() {
        return objNum;
    }

    public static Obj createDict() {
        return new Obj(e_dict, null);
    }

    public static Obj createArray() {
        return new Obj(e_array, null);
    }

    public static Obj createName(String name) {
        return new Obj(e_name, name);
    }

    public static Obj createString(String text) {
        return new Obj(e_string, text);
    }

    public static Obj createNumber(double number) {
        return new Obj(e_number, number);
    }

    public static Obj createBool(boolean b) {
        return new Obj(e_bool, b);
    }

    public int getType() {
        return type;
    }

    public boolean isDict() {
        return type == e_dict || type == e_stream;
    }

    public boolean isArray() {
        return type == e_array;
    }

    public boolean isName() {
        return type == e_name;
    }

    public boolean isString() {
        return type == e_string;
    }

    public boolean isNumber() {
        return type == e_number;
    }

    public boolean isBool() {
        return type == e_bool;
    }

    // --- dictionary entries ---

    public Obj findObj(String key) {
        return entries.get(key);
    }

    /**
     * Returns the entry itself, or null when the key is absent, whereas the SDK's get returns a
     * dictionary iterator for the key.
     */
    public Obj get(String key) {
        return entries.get(key);
    }

    public Obj put(String key, Obj obj) {
        entries.put(key, obj);
        return obj;
    }

    public Obj putName(String key, String name) {
        return put(key, createName(name));
    }

    public Obj putString(String key, String text) {
        return put(key, createString(text));
    }

    public Obj putText(String key, String text) {
        return putString(key, text);
    }

    public Obj putNumber(String key, double number) {
        return put(key, createNumber(number));
    }

    public Obj putBool(String key, boolean b) {
        return put(key, createBool(b));
    }

    public Obj putDict(String key) {
        Obj existing = entries.get(key);
        if (existing != null && existing.isDict()) {
            return existing;
        }
        return put(key, createDict());
    }

    public Obj putArray(String key) {
        return put(key, createArray());
    }

    /** Puts [x1 y1 x2 y2] under key, the form of a PDF rectangle. */
    public Obj putRect(String key, double x1, double y1, double x2, double y2) {
        Obj array = createArray();
        array.pushBackNumber(x1);
        array.pushBackNumber(y1);
        array.pushBackNumber(x2);
        array.pushBackNumber(y2);
        return put(key, array);
    }

    public boolean erase(String key) {
        return entries.remove(key) != null;
    }

    public long size() {
        return isArray() ? items.size() : entries.size();
    }

    public Map<String, Obj> getEntries() {
        return entries;
    }

    // --- array items ---

    public Obj getAt(int index) {
        return items.get(index);
    }

    public Obj pushBack(Obj obj) {
        items.add(obj);
        return obj;
    }

    public Obj pushBackNumber(double number) {
        return pushBack(createNumber(number));
    }

    public Obj pushBackName(String name) {
        return pushBack(createName(name));
    }

    public Obj pushBackString(String text) {
        return pushBack(createString(text));
    }

    public void eraseAt(int index) {
        items.remove(index);
    }

    public boolean removeItem(Obj obj) {
        return items.remove(obj);
    }

    public List<Obj> getItems() {
        return items;
    }

    // --- scalar values ---

    public String getName() {
        // An object that is not a name gives null in this stub, unlike the SDK, which throws an
        // exception.
        return type == e_name ? (String) value : null;
    }

    public String getAsPDFText() {
        return type == e_string || type == e_name ? (String) value : null;
    }

    public double getNumber() {
        // An object that is not a number reads as 0.0 here, where the SDK throws an exception.
        return type == e_number ? (Double) value : 0.0;
    }

    public boolean getBool() {
        // An object that is not a boolean reads as false here instead of throwing as the SDK does.
        return type == e_bool && (Boolean) value;
    }

    public void setString(String text) {
        if (type == e_string || type == e_name) {
            value = text;
        }
    }

    public void setNumber(double number) {
        if (type == e_number) {
            value = number;
        }
    }

    @Override
    public String toString() {
        switch (type) {
            case e_null:
                return "null";
            case e_bool:
            case e_number:
                return String.valueOf(value);
            case e_name:
                return "/" + value;
            case e_string:
                return "(" + value + ")";
            case e_array:
                return items.toString();
            default:
                StringBuilder sb = new StringBuilder("<<");
                for (Map.Entry<String, Obj> e : entries.entrySet()) {
                    sb.append(" /").append(e.getKey()).append(' ');
                    Obj v = e.getValue();
                    sb.append(v.isDict() ? "<<...>>" : v.toString());
                }
                return sb.append(" >>").toString();
        }
    }
}
