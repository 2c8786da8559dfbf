/*
 * Holds one setting as a key, an untyped value, a one-byte type code, a flag, its group id and its
 * database row id, plus a state marker that tells a save to delete it. The package-private typed
 * getters cast the stored value for PropertyStore2, which picks one getter by the type code when
 * it writes the row. A missing or mistyped value yields a default: an empty string, false, 0 or
 * null. Only when AppSettingsConfig.isDebug() is true does a type mismatch throw
 * ClassCastException.
 */
package com.baidu.appsearch.lib.appsetting;

import java.util.Set;

/**
 * 一条setting信息
 */
public class Property {
    private String mKey;
    private Object mValue;
    /**
     * Type code that PropertyStore2 switches on: 1 boolean, 2 int, 3 float, 4 string, 5 string
     * set, 6 long.
     */
    private byte valueType;
    /**
     * Written to and read back from the flag column unchanged.
     */
    private byte flag;
    private long groupId = -1; // group id
    private long propertyId = -1; // 数据库中的行id
    /**
     * saveAll deletes the row when this is 1, as AppSettings.remove sets it.
     */
    private byte state = -1; // 状态，1 表示需要删除

    /**
     * Used for rows read from the database, so the property carries the row _id that later updates
     * and deletes target.
     */
    public Property(long propId, long groupId, String key, Object value, byte valueType) {
        this.mKey = key;
        this.mValue = value;
        this.valueType = valueType;
        this.groupId = groupId;
        this.propertyId = propId;
    }

    /**
     * For new settings, propertyId stays -1, so saveAll inserts a row rather than updating one.
     */
    public Property(long groupId, String key, Object value, byte valueType) {
        this.mKey = key;
        this.mValue = value;
        this.valueType = valueType;
        this.groupId = groupId;
    }

    public void setFlag(byte flag) {
        this.flag = flag;
    }

    public void setValueType(byte valueType) {
        this.valueType = valueType;
    }

    public String getKey() {
        return this.mKey;
    }

    /**
     * Returns "" both for a null value and, outside debug mode, for a non-String value.
     */
    String getValueString() {
        String value = "";
        if (mValue instanceof String) {
            value = (String)mValue;
        } else if (mValue != null && AppSettingsConfig.isDebug()){
            throw new ClassCastException("can not convert " + mValue.getClass() + " to String");
        }
        return value;
    }

    public long getGroupId() {
        return this.groupId;
    }

    Object getValue() {
        return this.mValue;
    }

    Boolean getBooleanValue() {
        Boolean value = false;
        if (mValue instanceof Boolean) {
            value = (Boolean)mValue;
        } else if (mValue != null && AppSettingsConfig.isDebug()){
            throw new ClassCastException("can not convert " + mValue.getClass() + " to Boolean");
        }
        return value;
    }

    /**
     * The cast is unchecked, so a Set holding non-String elements passes here and fails only when
     * an element is used.
     */
    Set<String> getStringSetValue() {
        Set<String> value = null;
        if (mValue instanceof Set) {
            value = (Set<String>)mValue;
        } else if (mValue != null && AppSettingsConfig.isDebug()){
            throw new ClassCastException("can not convert " + mValue.getClass() + " to Set<String>");
        }
        return value;
    }

    /**
     * A Double or Integer value does not match the Float test and yields 0 (or throws in debug
     * mode).
     */
    float getFloatValue() {
        float value = 0f;
        if (mValue instanceof Float) {
            value = (Float)mValue;
        } else if (mValue != null && AppSettingsConfig.isDebug()){
            throw new ClassCastException("can not convert " + mValue.getClass() + " to Float");
        }
        return value;

    }

    long getLongValue() {
        long value = 0l;
        if (mValue instanceof Long) {
            value = (Long)mValue;
        } else if (mValue != null && AppSettingsConfig.isDebug()){
            throw new ClassCastException("can not convert " + mValue.getClass() + " to Long");
        }
        return value;
    }

    int getIntValue() {
        int value = 0;
        if (mValue instanceof Integer) {
            value = (Integer)mValue;
        } else if (mValue != null && AppSettingsConfig.isDebug()){
            throw new ClassCastException("can not convert " + mValue.getClass() + " to Integer");
        }
        return value;
    }

    public byte getFlag() {
        return flag;
    }

    public byte getValueType() {
        return valueType;
    }

    public long getPropertyId() {
        return propertyId;
    }

    public byte getState() {
        return state;
    }

    public void setState(byte state) {
        this.state = state;
    }

    /**
     * insertProperty sets this to the new row id, and saveAll may restore the old value if its
     * transaction fails.
     */
    public void setPropertyId(long propertyId) {
        this.propertyId = propertyId;
    }

    public void setGroupId(long gid) {
        this.groupId = gid;
    }

    public void setValue(Object obj) {
        this.mValue = obj;
    }

    @Override
    public String toString() {
        return "-----property info:\n" +
                "groupId:" + groupId + "\n" +
                "key:" + mKey + "\n" +
                "value:" + mValue + "\n" +
                "valueType:" + valueType + "\n" +
                "flag:" + flag + "\n" +
                "property id:" + propertyId;
    }

}
