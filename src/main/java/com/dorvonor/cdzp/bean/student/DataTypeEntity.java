package com.dorvonor.cdzp.bean.student;

import java.io.Serializable;

/**
 * Serializable because the GlobalProgressEntity that holds it travels in an Intent extra.
 */
public class DataTypeEntity implements Serializable {
}
