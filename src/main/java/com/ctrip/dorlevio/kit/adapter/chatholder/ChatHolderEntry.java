// Stand-in for the maker's com.ctrip.dorlevio.kit.adapter.chatholder.ChatHolderEntry (not in the first commit), written by this project.
package com.ctrip.dorlevio.kit.adapter.chatholder;

/**
 * A custom row registration: the action key (or content class) it answers to, the view type handed
 * out for it and the creator of its rows. Two entries are equal when key and class are equal.
 */
public class ChatHolderEntry<T> {
    private String key;
    private int viewType;
    private final Class<?> containerClass;
    private final ChatHolderCreator<T> creator;

    public ChatHolderEntry(String key, int viewType, Class<?> containerClass, ChatHolderCreator<T> creator) {
        this.key = key;
        this.viewType = viewType;
        this.containerClass = containerClass;
        this.creator = creator;
    }

    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
    public int getViewType() { return viewType; }
    public void setViewType(int viewType) { this.viewType = viewType; }
    public Class<?> getContainerClass() { return containerClass; }
    public ChatHolderCreator<T> getCreator() { return creator; }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ChatHolderEntry)) return false;
        ChatHolderEntry<?> other = (ChatHolderEntry<?>) o;
        return java.util.Objects.equals(key, other.key) && java.util.Objects.equals(containerClass, other.containerClass);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(key, containerClass);
    }
}
