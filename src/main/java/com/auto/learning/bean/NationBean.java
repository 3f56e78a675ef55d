package com.auto.learning.bean;

/**
 * A country a book comes from.
 */
public class NationBean {
}
