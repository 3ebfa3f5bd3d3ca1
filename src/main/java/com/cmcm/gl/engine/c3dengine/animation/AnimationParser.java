/*
 * Reads an XML animation description from a stream into an AnimationData. The Animation element
 * supplies duration and speed, and each Frame element, in document order, fills one Frame obtained
 * through frameAt, while data.scale keeps the largest frame scale. Any exception ends the loop,
 * but the stream is still closed and whatever was read is returned.
 */
package com.cmcm.gl.engine.c3dengine.animation;

import android.graphics.Color;
import android.util.Xml;

import com.cmcm.gl.engine.c3dengine.config.Units;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

/**
 * @Description: 解析动画描述文件
 */
public class AnimationParser {

    public static AnimationData parse(InputStream in) {
        AnimationData data = new AnimationData();

        // Stays null if setInput throws before the loop handles START_DOCUMENT, so callers can
        // receive data.frames as null.
        ArrayList<Frame> frames = null;
        int currentFrame = 0;

        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");

            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {

                switch (event) {
                    case XmlPullParser.START_DOCUMENT:
                        frames = new ArrayList<Frame>();
                        break;

                    case XmlPullParser.START_TAG:
                        if (parser.getName().equals("Animation")) {
                            // A missing Duration or speed attribute makes parseInt throw, which
                            // ends the whole parse through the catch below.
                            data.duration = Integer.parseInt(parser.getAttributeValue(null, "Duration"));
                            data.speed = Integer.parseInt(parser.getAttributeValue(null, "speed"));

                        }else if(parser.getName().equals("Timeline")){

                        }else if (parser.getName().equals("Frame")) {
                            // currentFrame always equals the list size here, so frameAt appends a
                            // new frame. It is already in the list before its attributes are read,
                            // so a failing attribute leaves it partly filled.
                            Frame frame = frameAt(frames, currentFrame);

                            frame.position.x = Float.parseFloat(parser.getAttributeValue(null, "x"));
                            frame.position.x *= Units.unitScale;
                            frame.position.y = Float.parseFloat(parser.getAttributeValue(null, "y"));
                            frame.position.y *= Units.unitScale;

                            frame.scale.x = Float.parseFloat(parser.getAttributeValue(null, "scaleX"));
                            frame.scale.y = Float.parseFloat(parser.getAttributeValue(null, "scaleY"));

                            // Example: scaleX 1.5 and scaleY 2 give 2, which replaces data.scale
                            // only if it is larger.
                            float max = Math.max(frame.scale.x, frame.scale.y);
                            data.scale = max > data.scale? max : data.scale;

                            frame.alpha = Float.parseFloat(parser.getAttributeValue(null, "alpha"));
                            // Color.parseColor throws IllegalArgumentException on an unrecognised
                            // string, ending the parse like any other failure.
                            frame.color.setColor(Color.parseColor(parser.getAttributeValue(null, "color")));

                            String colorRamp = parser.getAttributeValue(null, "colorRamp");

                            if (colorRamp != null) {
                                frame.colorRamp = Float.parseFloat(colorRamp);
                            }

                            currentFrame ++;
                        }

                        break;

                    case XmlPullParser.END_TAG:
                        break;
                }
                event = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if(in != null){
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        data.frames = frames;

        return data;
    }

    public static Frame frameAt(ArrayList<Frame> frames, int index){
        Frame frame;

        // An index past the end appends one frame at the end, not at index. On an empty list size
        // - 1 is -1, so index 0 appends.
        if(index > frames.size() - 1){
            frame = new Frame();
            frames.add(frame);
        }else {
            frame = frames.get(index);
        }

        return frame;
    }
}
