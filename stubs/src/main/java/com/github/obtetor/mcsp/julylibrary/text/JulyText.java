// Replacement for the maker's JulyLibrary JulyText, written from JulySafe's calls: placeholders and & colour codes.
package com.github.obtetor.mcsp.julylibrary.text;

import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class JulyText {
    private static final String COLOR_CODES = "0123456789AaBbCcDdEeFfKkLlMmNnOoRr";

    /**
     * Replaces each ${key} with its value.
     */
    public static String setPlaceholders(@NotNull String text, @NotNull PlaceholderContainer placeholderContainer) {
        Preconditions.checkNotNull(text, "text cannot be null");
        Preconditions.checkNotNull(placeholderContainer, "placeholderContainer cannot be null");

        String result = text;

        for (Map.Entry<String, String> entry : placeholderContainer.getPlaceholders().entrySet()) {
            result = result.replace("${" + entry.getKey() + "}", entry.getValue());
        }

        return result;
    }

    /**
     * Turns "&a" style colour codes into the "§a" codes that the client shows.
     */
    public static String getColoredText(@NotNull String text) {
        Preconditions.checkNotNull(text, "text cannot be null");

        char[] chars = text.toCharArray();

        for (int i = 0; i < chars.length - 1; i++) {
            if (chars[i] == '&' && COLOR_CODES.indexOf(chars[i + 1]) != -1) {
                chars[i] = '§';
                chars[i + 1] = Character.toLowerCase(chars[i + 1]);
            }
        }

        return new String(chars);
    }

    public static List<String> getColoredTexts(@NotNull List<String> texts) {
        Preconditions.checkNotNull(texts, "texts cannot be null");

        List<String> result = new ArrayList<>();

        for (String text : texts) {
            result.add(getColoredText(text));
        }

        return result;
    }
}
