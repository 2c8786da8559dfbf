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
        while (clz != Object.class) {
            Field[] fields = clz.getDeclaredFields();
            for (int i = 0; i < fields.length; i++) {
                Field field = fields[i];
                ColumnBinding binding = field.getAnnotation(ColumnBinding.class);
                if (binding != null) {
                    field.setAccessible(true);
                    // 可选字段的值从对象读出放入map，反之从map写入字段
                    if (binding.optional()) {
                        data.put(binding.fieldName(), field.get(target));
                    } else {
                        field.set(target, data.get(binding.fieldName()));
                    }
                }
            }
            clz = clz.getSuperclass();
        }

        // Child infos share the same map, so values read from optional fields earlier are visible
        // to later children.
        if (target instanceof GroupContainerInfo) {
            for (ContainerInfo containerInfo : ((GroupContainerInfo) target).mContainerInfos) {
                bindAnnotatedFields(containerInfo.getData(), data);
            }
        }
    }
}
