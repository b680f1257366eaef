// Stand-in for Minecraft's matrix stack (class_4587): 2D translate and scale only.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

public class class_4587 {
    // Each entry is {translateX, translateY, scaleX, scaleY}.
    private final Deque<float[]> stack = new ArrayDeque<>();

    public class_4587() {
        stack.push(new float[]{0, 0, 1, 1});
    }

    float[] top() {
        return stack.peek();
    }

    public void method_22903() {
        stack.push(top().clone());
    }

    public void method_46416(float x, float y, float z) {
        float[] m = top();
        m[0] += m[2] * x;
        m[1] += m[3] * y;
    }

    public void method_22905(float x, float y, float z) {
        float[] m = top();
        m[2] *= x;
        m[3] *= y;
    }

    public void method_22909() {
        stack.pop();
    }
}
