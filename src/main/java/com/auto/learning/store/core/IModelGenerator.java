/*
 * Generic factory contract that produces a single value of type T.
 */
package com.auto.learning.store.core;

public interface IModelGenerator<T> {
	public T generate();
}
