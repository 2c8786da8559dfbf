/*
 * Writes values from a string-keyed map into the fields of an object that carry a ColumnBinding
 * annotation, matching each field by the annotation's fieldName. It walks the object's own class
 * and every superclass below Object. When the object is a GroupContainerInfo, it then repeats the
 * same binding on the data of each child info.
 */
package com.baidu.android.cf.containers;

import com.baidu.android.cf.core.ContainerInfo;
import com.baidu.android.cf.infos.GroupContainerInfo;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * 字段注入器，该类用来根据注解，将数据注入到目标类的字段
 */
public final class FieldInjector {

    /**
     * 根据注解绑定字段数据
     *
     * @param target 目标对象
     * @param data   数据map
     * @throws IllegalAccessException 非法字段访问
     */
    public static void bindAnnotatedFields(Object target, Map<String, Object> data) throws IllegalAccessException {
        Class<?> clz = target.getClass();
        // Fields declared on superclasses are bound too; Object itself is never scanned.
        while (clz != Object.class) {
            Field[] fields = clz.getDeclaredFields();
            for (int i = 0; i < fields.length; i++) {
                Field field = fields[i];
                ColumnBinding binding = field.getAnnotation(ColumnBinding.class);
                if (binding != null) {
                    field.setAccessible(true);
                    // 可选字段仅在map含有该键时写入，否则保留其默认值
                    if (binding.optional()) {
                        if (data.containsKey(binding.fieldName())) {
                            field.set(target, data.get(binding.fieldName()));
                        }
                    } else {
                        // A required key that is absent from the map writes null, which Field.set
                        // rejects with IllegalArgumentException when the field is primitive.
                        field.set(target, data.get(binding.fieldName()));
                    }
                }
            }
            clz = clz.getSuperclass();
        }

        // Child infos are bound from the same map.
        if (target instanceof GroupContainerInfo) {
            // Each child receives the whole parent map, so the same key can fill fields on the
            // parent and on several children.
            for (ContainerInfo containerInfo : ((GroupContainerInfo) target).mContainerInfos) {
                bindAnnotatedFields(containerInfo.getData(), data);
            }
        }
    }
}
