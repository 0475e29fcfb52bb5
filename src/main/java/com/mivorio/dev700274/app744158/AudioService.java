package com.mivorio.dev700274.app744158;

/**
 * The commands that the audio service reports.
 */
final class AudioService {
    /**
     * The only command reported is a pause.
     */
    enum Command {
        Paused
    }
}
