/*
 * A settings row, made with a fluent Builder. build() does not copy the Builder. The ListItem
 * keeps that Builder object and reads every field from it, so setState changes the Builder too.
 * state is an index into values for choice rows and 0 or 1 for switches.
 */
package com.bridazo.pagt.model;

public class ListItem {

    public static class Builder {
        private int layout;
        private int title;
        private String key;
        private String[] values;
        private int state;

        public Builder setLayout(int layout) {
            this.layout = layout;
            return this;
        }

        public Builder setTitle(int title) {
            this.title = title;
            return this;
        }

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        /**
         * values is stored by reference, not copied. state is not checked against values.length.
         */
        public Builder setChoices(int state, String[] values) {
            this.state = state; this.values = values;
            return this;
        }

        public ListItem build() {
            return new ListItem(this);
        }
    }

    /**
     * Because this is the Builder itself, building twice from one Builder would give two items
     * that share their state.
     */
    private Builder data;
    private ListItem(Builder data) { this.data = data; }

    public int getLayout() {
        return data.layout;
    }

    public int getTitle() {
        return data.title;
    }

    public String getKey() {
        return data.key;
    }

    public String[] getValues() {
        return data.values;
    }

    public int getState() {
        return data.state;
    }

    /**
     * The only mutator. MainActivity calls it after the user picks a choice or flips a switch.
     */
    public void setState(int state) { data.state = state; }
}
