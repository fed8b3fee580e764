/*
 * Empty Serializable class with no fields or methods; its instances carry no data.
 */
package com.dramezo.finance.entity.simpleEntity;

import java.io.Serializable;

public class BorrowerInfo implements Serializable{
}
