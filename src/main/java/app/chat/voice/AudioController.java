// Stand-in for the maker's app.chat.voice.AudioController (not in the first commit), written by this project.
package app.chat.voice;

/**
 * The owner of a chat's audio playback (the chat presenter). Audio rows hold it, and
 * ChatMessageManager keeps each owner's played/checked state apart by it.
 */
public interface AudioController {
}
