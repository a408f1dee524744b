// Stand-in for the Codename One Media (obfuscated name media.b_2): a player or a recorder made by MediaManager (media.c_2).
package com.codename1.media;

public interface b_2 {
    /** Plays, or starts recording. */
    void j_();

    /** Pauses, or stops recording. */
    void r();

    /** Releases the media. */
    void s();

    void b(int volume);
}
