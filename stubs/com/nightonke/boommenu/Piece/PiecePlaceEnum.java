// Stand-in for com.nightonke:boommenu (not served by any registry): how many pieces (dots) the
// menu button shows, one a menu entry.
package com.nightonke.boommenu.Piece;

public enum PiecePlaceEnum {
    DOT_3_3(3),
    DOT_4_1(4);

    private final int mPieceNumber;

    PiecePlaceEnum(int pieceNumber) {
        mPieceNumber = pieceNumber;
    }

    public int pieceNumber() {
        return mPieceNumber;
    }
}
