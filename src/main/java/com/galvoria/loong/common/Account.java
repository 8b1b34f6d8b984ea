/*
 * The signed-in account; only its server id is kept.
 */
package com.galvoria.loong.common;

public class Account {

    public int serverId;
}
