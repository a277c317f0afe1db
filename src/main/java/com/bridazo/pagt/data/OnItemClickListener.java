/*
 * A single-method callback that MainActivity implements and passes to PreferenceAdapter, and that
 * ConfigWriter uses to return its result.
 */
package com.bridazo.pagt.data;

public interface OnItemClickListener<T> {
    void onResult(T param);
}
