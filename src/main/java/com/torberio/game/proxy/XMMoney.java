package com.torberio.game.proxy;

import java.math.BigDecimal;

/**
 * An amount of RMB, kept in fen.
 */
public class XMMoney {

    private final BigDecimal fen;

    private XMMoney(BigDecimal fen) {
        this.fen = fen;
    }

    public static XMMoney createFromRMBFen(BigDecimal fen) {
        return new XMMoney(fen);
    }

    /**
     * The amount in yuan, exact: 1250 fen gives 12.50.
     */
    public BigDecimal valueOfRMBYuan() {
        return fen.movePointLeft(2);
    }
}
