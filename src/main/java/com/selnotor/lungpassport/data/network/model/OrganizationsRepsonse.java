/*
 * Reads the Organizations array of a reply into a list of nested Organization objects, each an
 * integer id with a display name.
 */
package com.selnotor.lungpassport.data.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrganizationsRepsonse {
    @Expose
    @SerializedName("Organizations")
    private List<Organization> organizations;

    public List<Organization> getOrganizations() {
        return organizations;
    }

    /**
     * Static so that Gson can create it without an enclosing instance; a missing OrganizationId
     * reads as 0.
     */
    public static class Organization {
        @Expose
        @SerializedName("OrganizationId")
        private int organizationId;

        @Expose
        @SerializedName("OrganizationName")
        private String organizationName;

        public int getOrganizationId() {
            return organizationId;
        }

        public String getOrganizationName() {
            return organizationName;
        }
    }
}
