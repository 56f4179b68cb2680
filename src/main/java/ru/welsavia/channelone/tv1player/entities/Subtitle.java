package ru.welsavia.channelone.tv1player.entities;

import java.util.Objects;

/**
 * A text track: id tells tracks apart, label is its language.
 */
public final class Subtitle {
    private final String id;
    private final String label;

    public Subtitle(String id, String label) {
        this.id = id;
        this.label = label;
    }

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    /**
     * A track without a language can't be selected by language.
     */
    public boolean isValid() {
        return label != null && !label.isEmpty();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Subtitle)) return false;
        Subtitle subtitle = (Subtitle) o;
        return Objects.equals(id, subtitle.id) && Objects.equals(label, subtitle.label);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, label);
    }

    @Override
    public String toString() {
        return "Subtitle(" + label + ")";
    }
}
