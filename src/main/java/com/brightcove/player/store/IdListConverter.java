package com.brightcove.player.store;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.requery.Converter;

import java.util.ArrayList;
import java.util.List;

/**
 * A converter that converts a list of {@link Long} objects to their corresponding JSON
 * {@link String} representation, and vice versa. Used to store video ID lists into the database.
 */
public class IdListConverter implements Converter<List<Long>, String> {
    private final Gson gson = new Gson();

    @Override
    public Class<List<Long>> getMappedType() {
        // ArrayList.class is a raw Class, so it is cast through Class to satisfy the generic
        // return type. Mapped lists are created as ArrayList.
        return (Class<List<Long>>) (Class) ArrayList.class;
    }

    @Override
    public Class<String> getPersistedType() {
        return String.class;
    }

    @Override
    public Integer getPersistedSize() {
        // Null declares no size limit for the stored string.
        return null;
    }

    @Override
    public List<Long> convertToMapped(Class<? extends List<Long>> listType, String idsSrc) {
        // Null stays null in both directions. An empty list is stored as "[]" and read back as an
        // empty list.
        return (idsSrc == null) ? null : gson.fromJson(idsSrc, TypeToken.getParameterized(listType, Long.class).getType());
    }

    @Override
    public String convertToPersisted(List<Long> ids) {
        return (ids == null) ? null : gson.toJson(ids);
    }
}
