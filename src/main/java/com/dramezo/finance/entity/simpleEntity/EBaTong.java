package com.dramezo.finance.entity.simpleEntity;

/**
 * The data block of the recharge replies. No screen reads its fields, so it holds none.
 */
public class EBaTong {
}
