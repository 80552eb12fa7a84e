package com.brightcove.player.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Video id lists go to the database as JSON text and come back as the same ids. */
public class IdListConverterTest {

    @Test
    public void idsSurviveTheRoundTrip() {
        IdListConverter converter = new IdListConverter();
        List<Long> ids = Arrays.asList(5204519470001L, 7L);

        String stored = converter.convertToPersisted(ids);
        List<Long> read = converter.convertToMapped(converter.getMappedType(), stored);

        assertEquals(ids, read);
        long first = read.get(0);
        assertEquals(5204519470001L, first);
        assertNull(converter.convertToMapped(converter.getMappedType(), converter.convertToPersisted(null)));
    }
}
