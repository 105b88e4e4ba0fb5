/*
 * Wraps a Unicode code point, built from an int or from decimal text, and turns it into a
 * surrogate pair or decimal text.
 */
package com.ralmelor.indicakeypad.emoji;

import java.io.Serializable;

@SuppressWarnings("serial")
public class Emojicon implements Serializable {

	private Emojicon() {
	}

	private int codePoint;

	public static Emojicon fromCodePoint(int codePoint) {
		Emojicon emoji = new Emojicon();
		emoji.codePoint = codePoint;
		return emoji;
	}

	/**
	 * Returns Android surrogate code for the Emojicon
	 */
	public String getEmojiSurrogateCode(Emojicon emojicon) {
        int sUnicodeMin =    0x10000;
        int codePoint    = emojicon.codePoint;
        int sUnicodeHighHalfBase    = 0xD800;
        int sUnicodeLowHalfBase    = 0xDC00;
        // The offset above 0x10000 is split into a high 10-bit part and a low 10-bit part; e.g.
        // 0x1F600 gives 0xD83D and 0xDE00.
        codePoint -= sUnicodeMin;
        char highHalf = (char) (sUnicodeHighHalfBase    | (codePoint >> 10));
        char lowHalf  = (char) (sUnicodeLowHalfBase    | (codePoint & ((1 << 10) - 1)));
		return highHalf + "" + lowHalf;
	}

	public Emojicon(String code){
		// parseInt throws NumberFormatException on text that is not decimal.
		codePoint = Integer.parseInt(code);
	}

	public String getEmoji(){
		// Yields the decimal number, not the emoji character.
		return codePoint +"";
	}

}
