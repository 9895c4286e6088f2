package erase;

/**
 * One manual-erase stroke in the undo and redo lists. Its picture is kept on disk as
 * files/step/IMG_<name>.webp, so only the name is held here.
 */
public class EraseStroke {
    public String name;
}
