// Stands in for OkGo's CacheMode: a working replacement. GetRequest honours both modes: NO_CACHE
// never reads or writes the cache; REQUEST_FAILED_READ_CACHE keeps each successful body (in memory,
// for the life of the process) and answers from it when the network request fails.
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE,
    REQUEST_FAILED_READ_CACHE
}
