/*
 * Empty serializable class with no fields or methods, so its instances carry no data.
 */
package com.dramezo.finance.entity.simpleEntity;

import java.io.Serializable;

public class Tender implements Serializable {
}
