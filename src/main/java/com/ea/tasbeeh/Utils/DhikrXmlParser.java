/*
 * Reads a bundled XML resource of dhikr entries into a list of TasbeehItem objects using the
 * Android pull parser. loadItems picks one of two compiled resources by file name and then walks
 * the events. An item start tag creates a fresh currentItem, and each text event is held in
 * currentText. Each closing child tag copies that text into the matching field of currentItem, and
 * the closing item tag appends the item. Parse and I/O errors are printed, and the items gathered
 * so far are returned.
 */
package com.ea.tasbeeh.Utils;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.ea.tasbeeh.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DhikrXmlParser
{
    /**
     * Kept as a field, so repeated loadItems calls on one instance append to and return this same
     * list.
     */
    List<TasbeehItem> items = new ArrayList<TasbeehItem>();

    private String currentText;
    private TasbeehItem currentItem;

    public List<TasbeehItem> loadItems(Context context, String fileName)
    {
        try
        {
            XmlResourceParser xpp;

            // Only the exact name other_b.xml selects that resource; every other name falls back
            // to other_a.
            if(fileName.equals("other_b.xml"))
            {
                xpp = context.getResources().getXml(R.xml.other_b);
            }
            else
            {
                xpp = context.getResources().getXml(R.xml.other_a);
            }
            int eventType = xpp.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT)
            {
                // This is null for text events, which does no harm because name is read only in
                // the tag cases.
                String name = xpp.getName();

                switch (eventType)
                {
                    case XmlPullParser.START_TAG: if(name.equalsIgnoreCase("item")){ currentItem = new TasbeehItem(); }
                        break;
                    // Only the latest text event is kept, so each closing tag reads the text that
                    // came just before it.
                    case XmlPullParser.TEXT:      currentText = xpp.getText();
                        break;
                    // Mapping: arbtxt to title, engtxt to pronunciation, engtrans to meaning,
                    // description to note.
                    case XmlPullParser.END_TAG: if(name.equalsIgnoreCase("item"))
                    {
                        items.add(currentItem);
                    }
                    else if(name.equalsIgnoreCase("id"))
                    {
                        currentItem.setId(Integer.parseInt(currentText));
                    }
                    else if(name.equalsIgnoreCase("arbtxt"))
                    {
                        currentItem.setTitle(currentText);
                    }
                    else if(name.equalsIgnoreCase("engtxt"))
                    {
                        currentItem.setPronunciation(currentText);
                    }
                    else if(name.equalsIgnoreCase("engtrans"))
                    {
                        currentItem.setMeaning(currentText);
                    }
                    else if(name.equalsIgnoreCase("description"))
                    {
                        currentItem.setNote(currentText);
                    }
                        break;
                }
                eventType = xpp.next();
            }
            xpp.close();
        }
        catch (XmlPullParserException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return items;
    }
}
