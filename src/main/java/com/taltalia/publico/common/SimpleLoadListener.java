package com.taltalia.publico.common;

/** Gets a request's result code: 0 on success. */
public interface SimpleLoadListener {
    void onResult(int result);
}
