// Stand-in for the Baidu pyramid runtime: the key a service is registered under.
package com.baidu.pyramid.runtime.service;

public final class ServiceReference {
    private final String nameSpace;
    private final String name;

    public ServiceReference(String nameSpace, String name) {
        this.nameSpace = nameSpace;
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ServiceReference)) {
            return false;
        }
        ServiceReference other = (ServiceReference) o;
        return nameSpace.equals(other.nameSpace) && name.equals(other.name);
    }

    @Override
    public int hashCode() {
        return nameSpace.hashCode() * 31 + name.hashCode();
    }

    @Override
    public String toString() {
        return nameSpace + ":" + name;
    }
}
