// Replaces Luban 1.x's CompressionPredicate (top.zibin:Luban is not served): which paths get compressed.
package top.zibin.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}
