/*
 * Each test deletes or writes the ticket file and restarts the server. It then reads pages: with
 * no ticket, the root page and a missing page both show the licence error. With a ticket, the root
 * page shows its own content.
 */
package com.renletia.ld.controller.web;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renletia.ld.Server;

import org.junit.Test;

public class LicenseCheckerFilterIT {

    @Test
    public void withoutTicketEveryRequestGetsTheLicenceErrorPage() throws Exception {
        Server.TICKET.delete();
        Server.restart();
        String page = Server.get("");
        // the path is the seeded LICENSE_TICKET_FILE, read inside the container
        assertTrue(page, page.contains("license ticket file '" + Server.TICKET.getAbsolutePath() + "' not found"));
        // A page that does not exist also gets the licence error.
        assertTrue(Server.get("no-such-page.jsp").contains("License error"));
    }

    @Test
    public void withTicketTheRequestGoesDownTheChain() throws Exception {
        Server.writeTicket();
        Server.restart();
        String page = Server.get("");
        assertFalse(page, page.contains("License error"));
        assertTrue(page, page.contains("Learning design server"));
    }
}
