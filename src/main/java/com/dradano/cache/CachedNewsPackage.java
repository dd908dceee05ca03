/*
 * Holds one cached package: its numeric id, a name, a path and a stored time. CachedNewsManager
 * tags each article row with a package id, and evicting those articles deletes their packages
 * through CachedPackageManager.
 */
package com.dradano.cache;

/**
 * 频道。
 */
public class CachedNewsPackage {

    private long packageId;
    private String name;
    private String path;
    private long time;

    /**
     * 通过提供的参数初始化一个新对象。
     */
    protected CachedNewsPackage(long packageId, String name, String path, long time) {
        this.packageId = packageId;
        if (name != null) {
            this.name = new String(name);
        }
        if(path != null) {
            this.path = new String(path);
        }
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    protected long getTime() {
        return time;
    }

    protected long getPackageId() {
        return packageId;
    }
}
