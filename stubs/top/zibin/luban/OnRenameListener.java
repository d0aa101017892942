// Replaces Luban 1.x's OnRenameListener (not served): the file name of a compressed copy.
package top.zibin.luban;

public interface OnRenameListener {
    String rename(String filePath);
}
