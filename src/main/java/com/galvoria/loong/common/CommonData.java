package com.galvoria.loong.common;

public class CommonData {

    /**
     * The id of the account center, the destination of account requests.
     */
    public static int accountCenterId;

    /**
     * The signed-in account; null until one is set.
     */
    public static Account account;
}
