package media;

/** Whether a seek time is from the start (Absolute) or from the current position (Relative). */
public enum SeekMode {
    Absolute,
    Relative
}
