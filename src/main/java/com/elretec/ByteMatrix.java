/*
 * Holds a width-by-height grid of bytes stored row by row and addressed as (x, y). It can be
 * printed as text, where 0 and 1 show as digits and any other value as a blank.
 */
package com.elretec;

public final class ByteMatrix {
    /**
     * Indexed as data[y][x]: the outer array has height rows, each width bytes long.
     */
    private final byte[][] data;
    private final int width;
    private final int height;

    public ByteMatrix(int width, int height) {
        data = new byte[height][width];
        this.width = width;
        this.height = height;
    }

    public final int getHeight() {
        return height;
    }

    public final int getWidth() {
        return width;
    }

    public final byte get(int x, int y) {
        return data[y][x];
    }

    public final byte[][] getData() {
        return data;
    }

    public final void set(int x, int y, int value) {
        // Keeps only the low eight bits, so set(x, y, 257) stores 1.
        data[y][x] = (byte) value;
    }

    public final void set(int x, int y, boolean value) {
        data[y][x] = (byte) (value ? 1 : 0);
    }

    public final void fill(byte value) {
        for (int y = 0; y < height; ++y) {
            for (int x = 0; x < width; ++x) {
                data[y][x] = value;
            }
        }
    }

    @Override
    public final String toString() {
        // Sized for two characters per cell plus two. The newline after each row can push past
        // that, and StringBuffer grows to fit.
        StringBuffer result = new StringBuffer(2 * width * height + 2);

        for (int y = 0; y < height; ++y) {
            for (int x = 0; x < width; ++x) {
                switch (data[y][x]) {
                    case 0:
                        result.append(" 0");
                        break;
                    case 1:
                        result.append(" 1");
                        break;
                    default:
                        // Any value other than 0 or 1 prints as two spaces, so columns stay
                        // aligned.
                        result.append("  ");
                }
            }
            result.append('\n');
        }
        return result.toString();
    }
}
