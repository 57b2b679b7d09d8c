/*
 * A box whose body is its child boxes. getSize adds a header to the children's total, and writeTo
 * writes that header and then each child in order.
 */
package app.mp4.box;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

import app.mp4.Box;
import app.mp4.BoxVisitor;

public class TypedBox extends BoxContainer implements Box {

  public final String type;

  public TypedBox(String type){
    super();
    this.type = type;
  }

  @Override
  public long getSize(){
    long size = getBoxesSize();
    // Worked example: children totalling 100 bytes give 108. Once size + 8 reaches 2^32, the
    // 16-byte large header is used instead.
    return size + (size + 8 >= 4294967296L ? 16 : 8);
  }

  @Override
  public final void accept(BoxVisitor boxVisitor) {
    
  }

  @Override
  public void writeTo(FileChannel fileChannel) throws IOException{
    fileChannel.write(getHeader());
    writeBoxes(fileChannel);
  }

  public final ByteBuffer getHeader(){
    ByteBuffer bb;
    if(getSize() >= 4294967296L){
      bb = ByteBuffer.wrap(new byte[]{0, 0, 0, 1, type.getBytes()[0], type.getBytes()[1],
      type.getBytes()[2], type.getBytes()[3], 0, 0, 0, 0, 0, 0, 0, 0});
      // The 8-byte size goes at offset 8, after the marker value 1 and the four type bytes.
      bb.position(8);
      bb.putLong(getSize());
    } else{
      bb = ByteBuffer.wrap(new byte[]{0, 0, 0, 0, type.getBytes()[0], type.getBytes()[1],
      type.getBytes()[2], type.getBytes()[3]});
      bb.putInt((int) getSize());
    }
    bb.rewind();
    return bb;
  }

}
