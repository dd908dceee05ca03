package com.dradano.bean;

/**
 * A read-news record.
 */
public class ReadRecord {
}
