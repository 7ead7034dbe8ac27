package app.color;

import app.signercolor.ColorCodeMapper;

/**
 * Turns a role colour code from the role-colour service, written "(red, green, blue, alpha)" with
 * channels 0-255 and alpha 0-1 (for example "(255, 101, 230, 0.2)"), into an ARGB int. A code that
 * does not have that form raises IllegalArgumentException.
 */
public final class DefaultColorCodeMapper implements ColorCodeMapper {

    @Override
    public int parseColor(String input) {
        if (input == null) {
            throw new IllegalArgumentException("No colour code");
        }
        String body = input.trim();
        if (body.startsWith("(") && body.endsWith(")")) {
            body = body.substring(1, body.length() - 1);
        }
        String[] parts = body.split(",");
        if (parts.length != 3 && parts.length != 4) {
            throw new IllegalArgumentException("Not a colour code: " + input);
        }
        try {
            int red = channel(Integer.parseInt(parts[0].trim()), input);
            int green = channel(Integer.parseInt(parts[1].trim()), input);
            int blue = channel(Integer.parseInt(parts[2].trim()), input);
            // Without an alpha part the colour is opaque.
            double alpha = parts.length == 4 ? Double.parseDouble(parts[3].trim()) : 1.0;
            if (alpha < 0 || alpha > 1) {
                throw new IllegalArgumentException("Alpha out of range: " + input);
            }
            int alphaChannel = (int) Math.round(alpha * 255);
            return (alphaChannel << 24) | (red << 16) | (green << 8) | blue;
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Not a colour code: " + input, e);
        }
    }

    private static int channel(int value, String input) {
        if (value < 0 || value > 255) {
            throw new IllegalArgumentException("Channel out of range: " + input);
        }
        return value;
    }
}
