/*
 * Holds one scalar value: a Number, a String or a Boolean, with a Character stored as a
 * one-character String. The accessors convert between these forms. equals and hashCode compare
 * integral numbers by long value and other numbers by double value.
 */
package json.model;

import java.math.BigInteger;

import json.model.l_2;

import reflect.invoke.j_2;

public final class JsonPrimitive extends l_2 {
    /**
     * setValue checks these types only when the value is neither a Number nor a String, accepting
     * any class assignable to one of them.
     */
    public static final Class<?>[] PRIMITIVE_AND_WRAPPER_TYPES = {int.class, long.class, short.class, float.class,
            double.class, byte.class, boolean.class, char.class, Integer.class, Long.class, Short.class, Float.class,
            Double.class, Byte.class, Boolean.class, Character.class};

    public Object value;

    public final boolean getAsBoolean() {
        Object obj = this.value;
        // A non-Boolean value goes through getAsString. So "TRUE" reads as true, while the number
        // 1 becomes "1" and reads as false.
        return obj instanceof Boolean ? ((Boolean) obj).booleanValue() : Boolean.parseBoolean(getAsString());
    }

    public final String getAsString() {
        Object obj = this.value;
        if (obj instanceof Number) {
            return getAsNumber().toString();
        }
        if (obj instanceof Boolean) {
            return ((Boolean) obj).toString();
        }
        return (String) obj;
    }

    public final void setValue(Object obj) {
        // The Character 'a' is stored as "a", so it equals a primitive built from the String "a".
        if (obj instanceof Character) {
            obj = String.valueOf(((Character) obj).charValue());
        } else {
            boolean valid = (obj instanceof Number) || (obj instanceof String);
            if (!valid) {
                Class<?> type = obj.getClass();
                for (Class<?> candidate : PRIMITIVE_AND_WRAPPER_TYPES) {
                    if (candidate.isAssignableFrom(type)) {
                        valid = true;
                        break;
                    }
                }
            }
            u8.d_2.c(valid);
        }
        this.value = obj;
    }

    public JsonPrimitive(Boolean bool) {
        setValue(bool);
    }

    public JsonPrimitive(Number number) {
        setValue(number);
    }

    public JsonPrimitive(String str) {
        setValue(str);
    }

    /**
     * Only BigInteger, Long, Integer, Short and Byte count as integral. Floating types and numeric
     * text such as "7" do not.
     */
    public static boolean isIntegral(JsonPrimitive jsonPrimitive) {
        Object obj = jsonPrimitive.value;
        if (obj instanceof Number) {
            Number number = (Number) obj;
            if (!(number instanceof BigInteger) && !(number instanceof Long) && !(number instanceof Integer) && !(number instanceof Short) && !(number instanceof Byte)) {
                return false;
            }
            return true;
        }
        return false;
    }

    public final Number getAsNumber() {
        Object obj = this.value;
        // Text is not parsed here; it is returned as a j_2 built from the string.
        return obj instanceof String ? new j_2((String) obj) : (Number) obj;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || JsonPrimitive.class != obj.getClass()) {
            return false;
        }
        JsonPrimitive jsonPrimitive = (JsonPrimitive) obj;
        if (this.value == null) {
            if (jsonPrimitive.value != null) {
                return false;
            }
            return true;
        } else if (isIntegral(this) && isIntegral(jsonPrimitive)) {
            if (getAsNumber().longValue() != jsonPrimitive.getAsNumber().longValue()) {
                return false;
            }
            return true;
        } else {
            Object obj2 = this.value;
            if (obj2 instanceof Number) {
                Object obj3 = jsonPrimitive.value;
                if (obj3 instanceof Number) {
                    double doubleValue = getAsNumber().doubleValue();
                    double doubleValue2 = jsonPrimitive.getAsNumber().doubleValue();
                    // Any other pair of numbers compares as doubles, and two NaNs count as equal,
                    // which == alone would not allow. For example, Integer 2 against Double 2.0
                    // gives 2.0 == 2.0, so they are equal.
                    if (doubleValue != doubleValue2 && (!Double.isNaN(doubleValue) || !Double.isNaN(doubleValue2))) {
                        return false;
                    }
                    return true;
                }
            }
            // Strings and Booleans use the value's own equals, so a Number never equals a String,
            // even one holding the same digits.
            return obj2.equals(jsonPrimitive.value);
        }
    }

    @Override
    public final int hashCode() {
        long j;
        if (this.value == null) {
            return 31;
        }
        if (isIntegral(this)) {
            j = getAsNumber().longValue();
        } else {
            Object obj = this.value;
            if (!(obj instanceof Number)) {
                return obj.hashCode();
            }
            j = Double.doubleToLongBits(getAsNumber().doubleValue());
        }
        // Folds the 64-bit key into an int by XOR-ing its two halves. Integral values use the long
        // itself, so Integer 7 and Long 7 both hash to 7, in line with equals.
        return (int) ((j >>> 32) ^ j);
    }
}
