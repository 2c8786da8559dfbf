/*
 * Lazily builds one CloudControlRegister on the first getInstance call, then returns that same
 * object to every later caller.
 */
package com.baidu.gamenow.service.cloudcontrol.ioc;

public class CloudControlRegisterHolder {
    private static volatile CloudControlRegister instance;

    public static synchronized CloudControlRegister getInstance() {
        CloudControlRegister cloudControlRegister;
        synchronized (CloudControlRegisterHolder.class) {
            // Checked under the class lock, so concurrent first calls create only one.
            if (instance == null) {
                instance = new CloudControlRegister();
            }
            cloudControlRegister = instance;
        }
        return cloudControlRegister;
    }
}
