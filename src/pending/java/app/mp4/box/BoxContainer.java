/*
 * Holds an ordered list of boxes, sums their sizes and writes them to a file channel in list
 * order. It also acts as an iterator over a single current slot. addBox replaces the list with a
 * copy before appending, so a list read earlier from the boxes field does not change when boxes
 * are added later. The iterator uses the shared EOF box in current as its end marker: once current
 * is EOF, hasNext stays false and next throws.
 */
package app.mp4.box;

import androidx.fragment.app.Logger;

import java.io.Closeable;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;

import app.mp4.Box;
import app.mp4.BoxVisitor;

public class BoxContainer implements BoxVisitor, Iterator, Closeable {

  /**
   * An empty box of type "eof " whose only job is to be compared by reference as the iterator's
   * end marker.
   */
  public static final AbstractBox EOF = new AbstractBox("eof ") {
    @Override
    public final long getContentSize() {
      return 0;
    }

    @Override
    public final void writeContent(ByteBuffer byteBuffer) {
    }
  };
  public ArrayList<Box> boxes = new ArrayList<>();
  public Box current = null;

  static {
    Logger.forClass(BoxContainer.class);
  }

  public BoxContainer() {
  }

  public final void addBox(Box box) {
    if (box != null) {
      boxes = new ArrayList<>(boxes);
      box.accept(this);
      boxes.add(box);
    }
  }

  /**
   * Adds up getSize over every box; an empty container gives 0.
   */
  public final long getBoxesSize() {
    long size = 0;
    for (int i = 0; i < boxes.size(); i++) {
      Box box = boxes.get(i);
      size += box.getSize();
    }
    return size;
  }

  public final boolean hasNext() {
    if (current == EOF) {
          return false;
      } else if (current != null) {
          return true;
      } else {
          try {
              Box next = current;
              if (next != null && current != EOF) {
                  current = next;
                  return true;
              } else {
                  throw new NoSuchElementException();
              }
          } catch (NoSuchElementException e) {
              current = EOF;
              return false;
          }
      }
  }

  public final Object next() {
      if (current == null || current == EOF){
          current = EOF;
          throw new NoSuchElementException();
      }
      Box old = current;
      // Clearing current after handing out the box makes the next hasNext find null and move the
      // slot to EOF.
      current = null;
      return old;
  }

  @Override
  public void close() {
    // closing is not supported
    throw new NullPointerException();
  }

  public final void writeBoxes(FileChannel fileChannel) throws IOException {
    for (Box boxie:boxes) {
      boxie.writeTo(fileChannel);
    }
  }

  public final void remove(){
    throw new UnsupportedOperationException();
  }

  public String toString(){
    StringBuilder sb = new StringBuilder();
    sb.append(getClass().getSimpleName()).append("[");
    for(int i = 0; i < boxes.size(); i++){
      if(i > 0){
        sb.append(";");
      }
      sb.append(boxes.get(i).toString());
    }
    sb.append("]");
    return sb.toString();
  }

}
